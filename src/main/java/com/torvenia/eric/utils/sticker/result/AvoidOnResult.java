/*
 * Each AvoidOnResult finds or adds one retained, UI-less fragment per activity, and every request
 * goes through that fragment. The fragment gives the request a fresh code, stores a PublishSubject
 * under that code and starts the activity. When onActivityResult arrives with a known code, the
 * subject is removed, emits one ActivityResultInfo and completes. A PublishSubject delivers only
 * to current subscribers, so callers should subscribe to the returned Observable right away.
 */
package com.torvenia.eric.utils.sticker.result;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * startActivityForResult without overriding onActivityResult: a headless fragment added to the
 * activity starts the screen and delivers its result as an Observable (one item, then completes).
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResultFragment";
    private final AvoidOnResultFragment mFragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        AvoidOnResultFragment fragment = (AvoidOnResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            // executePendingTransactions runs the add immediately, so the fragment is attached
            // before this constructor returns. The tag lets later instances for the same activity
            // reuse it.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        mFragment = fragment;
    }

    public Observable<ActivityResultInfo> startForResult(Intent intent) {
        return mFragment.startForResult(intent);
    }

    public Observable<ActivityResultInfo> startForResult(Class<?> clazz) {
        return startForResult(new Intent(mFragment.getActivity(), clazz));
    }

    public static class AvoidOnResultFragment extends Fragment {

        private final SparseArray<PublishSubject<ActivityResultInfo>> mSubjects = new SparseArray<>();
        private int mNextRequestCode = 0x100;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps mSubjects and the counter across configuration changes,
            // so a result that returns after a rotation still finds its subject.
            setRetainInstance(true);
        }

        Observable<ActivityResultInfo> startForResult(Intent intent) {
            PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
            // Codes run from 0x100 up to 0xFFFF and then wrap. For example, 0xFFFF is handed out
            // and the next call gets 0x100 again.
            int requestCode = mNextRequestCode++;
            if (mNextRequestCode > 0xFFFF) {
                mNextRequestCode = 0x100;
            }
            mSubjects.put(requestCode, subject);
            startActivityForResult(intent, requestCode);
            return subject;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Codes that were never issued here, or that were already answered, have no subject
            // and are ignored.
            PublishSubject<ActivityResultInfo> subject = mSubjects.get(requestCode);
            if (subject != null) {
                mSubjects.remove(requestCode);
                subject.onNext(new ActivityResultInfo(resultCode, data));
                subject.onCompleted();
            }
        }
    }
}
