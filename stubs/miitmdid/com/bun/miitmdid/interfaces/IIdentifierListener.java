// Stand-in for the MIIT mobile device id SDK (com.bun.miitmdid), which no registry serves: every
// device answers "not supported" and no ids are handed out.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
