#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied into target/aar,
# puts their classes on the class path (target/classes; the test-only ones in target/test-classes)
# and runs Debian's aapt to make the app's R, every library's R and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
res=(-S src/main/res)
packages=()

unpack() { # aar, folder its classes go to
    local dir=$out/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$2"; fi
    done
}

for aar in "$out"/aar/main/*.aar; do
    unpack "$aar" "$out/classes"
    dir=$out/aar/unpacked/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$out"/aar/test/*.aar; do
    [ -f "$out/aar/main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done

mkdir -p "$out/generated-sources/r"
if ! log=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" \
        -J "$out/generated-sources/r" -F "$out/resources.ap_" 2>&1); then
    echo "$log" >&2
    exit 1
fi
