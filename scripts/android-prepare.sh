#!/usr/bin/env bash
# Unpacks the AARs that Maven lists (classes into target/classes, test-only ones into target/test-classes),
# fixes the few library resources Debian's aapt refuses, then runs aapt once over the app's res and every
# AAR's res: R classes into target/generated-sources/r, the resource APK into target/resources.ap_.
# Usage: android-prepare.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
work=$target/aar
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

main_list=$(tr ':' '\n' < "$target/aars-main.txt" | sed '/^$/d')
test_list=$(tr ':' '\n' < "$target/aars-test.txt" | sed '/^$/d')

res_args=()
packages=()
unpack() { # <aar> <classes dir> <with res>
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # library res only: declare ids where they are used first, drop formats on android: attrs
            find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
            find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e \
                's/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; s/(<attr name="android:[A-Za-z]+")\s+format="[^"]*"/$1/g; s/<id name=/<item type="id" name=/g' {} +
        fi
        touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    if [ "$3" = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")")
    fi
    return 0
}

for aar in $main_list; do unpack "$aar" "$target/classes" yes; done
for aar in $test_list; do
    case " $main_list " in *" $aar "*) ;; *) unpack "$aar" "$target/test-classes" no ;; esac
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
