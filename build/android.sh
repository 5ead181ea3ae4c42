#!/usr/bin/env bash
# Run by Maven at generate-sources, after copy-dependencies has put the AARs under target/aar.
# Maven puts no AAR on a class path and compiles no resources, so this unzips each AAR's classes
# into target/classes (test-only AARs into target/test-classes) and runs Debian's aapt once over the
# app's and the AARs' resources: R.java for each package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/x/$name"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$t/aar/main/$name.aar" ]; then
        out="$t/classes"
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    else
        out="$t/test-classes"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$extra" -F "$t/resources.ap_"
