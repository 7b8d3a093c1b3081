#!/usr/bin/env python3
"""usage: jetify.py <classes dir>
Some served AARs (SmartRefreshLayout 2.x) are built against the old Android support library,
which no registry here serves. Like the Android build's Jetifier, this rewrites the support-library
class names in their class files' constant pools to the AndroidX names the app uses."""
import os, struct, sys

MAP = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/animation/", "androidx/interpolator/view/animation/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, k, changed = bytearray(data[:10]), 10, 1, False
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            if b"android/support/" in s:
                for old, new in MAP:
                    s = s.replace(old.encode(), new.encode())
                changed = True
            out += bytes([1]) + struct.pack(">H", len(s)) + s
            i += 3 + n
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out) if changed else None


n = 0
for d, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith(".class"):
            p = os.path.join(d, f)
            with open(p, "rb") as h:
                data = h.read()
            if b"android/support/" in data:
                new = jetify(data)
                if new:
                    with open(p, "wb") as h:
                        h.write(new)
                    n += 1
print("jetify: %d class files rewritten" % n)
