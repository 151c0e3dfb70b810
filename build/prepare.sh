#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml). Maven puts no AAR on a class path, so this unpacks each AAR's
# classes into the build output, links the app's and the AARs' resources with Debian's aapt into the R
# classes and the resources apk that Robolectric reads, and writes Robolectric's test_config.properties.
# Usage: prepare.sh BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail

B="$1"
FRAMEWORK="$2"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
APP_PKG=com.hikvision.park.qujing
# the project's own second R, made from the same resources
OWN_PKGS="com.hikvision.common"

mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/aar" "$B/generated-sources/r"

unpack() { # aar classes-dir
    local aar="$1" out="$2" name dir
    name="$(basename "$aar" .aar)"
    dir="$B/aar/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    echo "$dir"
}

MAIN_AARS="$(tr ':' '\n' < "$B/aars-main.txt" | grep -v '^$' || true)"
TEST_AARS="$(tr ':' '\n' < "$B/aars-test.txt" | grep -v '^$' || true)"

RES_ARGS=()
LIB_PKGS=""
for aar in $MAIN_AARS; do
    dir="$(unpack "$aar" "$B/classes")"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && LIB_PKGS="$LIB_PKGS $pkg"
done
# AARs that only the tests use (androidx.test:monitor from Robolectric)
for aar in $TEST_AARS; do
    case " $MAIN_AARS " in *" $aar "*) continue ;; esac
    unpack "$aar" "$B/test-classes" > /dev/null
done

ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")

GEN="$B/generated-sources/r"
rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" "${ASSETS[@]}" \
    -J "$GEN" -F "$B/resources.ap_"

# The app's R keeps its ids static final; its inner classes become non-final so that each library's R
# (and the project's own com.hikvision.common.R) can extend them instead of copying every id.
APP_R="$GEN/${APP_PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES="$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")"
for pkg in $(echo "$LIB_PKGS $OWN_PKGS" | tr ' ' '\n' | sort -u); do
    [ "$pkg" = "$APP_PKG" ] && continue
    out="$GEN/${pkg//.//}/R.java"
    mkdir -p "$(dirname "$out")"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $TYPES; do
            echo "    public static class $t extends $APP_PKG.R.$t { }"
        done
        echo "}"
    } > "$out"
done

cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$B/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
EOF
