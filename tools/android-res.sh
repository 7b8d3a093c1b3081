#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  android-res.sh <basedir> <app package>
# Input: target/aar/{main,test}.classpath = ':'-separated AAR paths written by
#        maven-dependency-plugin:build-classpath (Maven order = priority order).
#    (the app R also stands under the packages named in the third argument)
# 1. unpack every AAR; classes.jar + libs/*.jar -> target/classes (main) or target/test-classes (test)
# 2. aapt2 compile each AAR res/ + src/main/res; aapt2 link -> app R.java + binary resource APK
#    (target/resources.ap_) for Robolectric; an R class for every library package (from AAR manifests)
# 3. generate kotlinx.android.synthetic stand-ins from src/main/res/layout*
# 4. write com/android/tools/test_config.properties (Robolectric "build system API")
# Needs: apt-get install aapt android-framework-res (aapt2 + aapt + framework-res.apk API 29), unzip, perl
set -euo pipefail
BASE=${1:?basedir}; APP_PKG=${2:?app package}; EXTRA_R=${3:-}   # extra R packages, comma-separated
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target; U=$T/aar-unpacked; C=$T/aapt2-compiled; GEN=$T/generated-sources/r; APK=$T/resources.ap_
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
SYN=$T/generated-sources/synthetic
rm -rf "$U" "$C" "$GEN" "$SYN"; mkdir -p "$U" "$C" "$GEN" "$SYN" "$T/classes" "$T/test-classes/com/android/tools"

overlays=(); pkgs=(); aar_assets=(); i=0
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  IFS=: read -r -a aars < <(cat "$T/aar/$scope.classpath" 2>/dev/null; echo)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i+1)); n=$(printf '%03d-%s' $i "$(basename "$aar" .aar)"); d=$U/$n
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
    [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && aar_assets+=(-A "$d/assets")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      if grep -rqs '<macro' "$d/res"; then   # material >= 1.7: aapt2 of Android 10 has no <macro>
        find "$d/res" -name '*.xml' -print0 | xargs -0 perl "$BASE/tools/expand-macros.pl"
      fi
      aapt2 compile --dir "$d/res" -o "$C/$n.zip"
      overlays=(-R "$C/$n.zip" "${overlays[@]}")   # prepend: first in Maven order = applied last = wins
    fi
  done
done
python3 "$BASE/tools/jetify.py" "$T/classes"   # support-library names in old AARs -> AndroidX
aapt2 compile --dir "$BASE/src/main/res" -o "$C/app.zip"
IFS=, read -r -a extra <<< "$EXTRA_R"; pkgs+=("${extra[@]}")

# Debian's framework-res.apk is API 29. tools/framework-stub/res/values/public.xml (made once by
# tools/gen-framework-stub.py) names the API 30-35 public framework resources with their real ids
# (android:attr/lStar for androidx.core >= 1.7, android:color/system_* for material >= 1.6, ...);
# aapt v1 -x builds it as a second package "android" (id 0x01) that aapt2 also links against.
stub=()
if [ -d "$BASE/tools/framework-stub/res" ]; then
  aapt package -f -x -M "$BASE/tools/framework-stub/AndroidManifest.xml" -S "$BASE/tools/framework-stub/res" -F "$C/framework-stub.apk"
  stub=(-I "$C/framework-stub.apk")
fi
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
assets+=("${aar_assets[@]}")

aapt2 link -o "$APK" -I "$FRAMEWORK_RES" "${stub[@]}" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay --java "$GEN" --custom-package "$APP_PKG" \
  "${assets[@]}" "${overlays[@]}" -R "$C/app.zip"

# Library R classes: tiny subclasses of the app's R inner classes instead of aapt2 --extra-packages
# full copies (45 copies = 88 MB of Java, 15 s of javac). getstatic resolves inherited static fields.
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  f=$GEN/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$f"
done

# kotlinx.android.synthetic stand-in (Kotlin Android Extensions are gone in Kotlin 2.x)
java "$BASE/tools/GenSynthetic.java" "$BASE/src/main/res" "$APP_PKG" "$SYN" "$T/staged-src"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "android-res: $i AARs, ${#pkgs[@]} library R packages -> $GEN, $APK"
