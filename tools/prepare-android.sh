#!/usr/bin/env bash
# Run by Maven (generate-sources). Puts the classes of the support library AARs on the main class
# path and those of the test-only AARs on the test class path, then has aapt build R for the app
# and for each library, and the resource apk (resources and assets) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Stale copies make aapt fail ("Attribute ... already defined"), so every run starts afresh.
rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

RES_ARGS=()
PACKAGES=()

# $1: the AAR, $2: the class folder it goes to
unpack() {
    local dir="$T/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$OLDPWD/$jar")
    done
    if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

# build-classpath writes the paths ':'-separated, with no final newline.
MAIN_AARS=" $(tr ':' ' ' < "$T/aar-main.txt") "
for aar in $MAIN_AARS; do
    unpack "$aar" "$T/classes"
done
for aar in $(tr ':' ' ' < "$T/aar-test.txt"); do
    case "$MAIN_AARS" in
        *" $aar "*) ;;
        *) unpack "$aar" "$T/test-classes" ;;
    esac
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets \
    -I "$FRAMEWORK" \
    --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_"
