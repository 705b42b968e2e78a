#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/, links the app's resources with theirs through
# Debian's aapt (R.java for the app and each library package, and the resource package that
# Robolectric reads), and puts the libraries' classes in target/classes.
set -euo pipefail
framework_res=$1
target=target
mkdir -p $target/aar $target/classes $target/generated-sources/r $target/test-classes/com/android/tools
res_args=()
packages=()
for aar in $target/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # aapt 1 rejects three things aapt 2 accepts.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
                -e 's/(<attr )format="[^"]*" ([^>]*name="android:)/\1\2/g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        fi
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $target/classes -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $target/classes -x 'META-INF/*'
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for jar in $target/aars/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $target/classes -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$framework_res" -M src/main/AndroidManifest.xml \
    -J $target/generated-sources/r -F $target/resources.ap_ --extra-packages "$extra" \
    -S src/main/res "${res_args[@]}"
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.video.lovestatuss
PROPS
