#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): unpacks the classes of every AAR in target/aars into
# target/classes, compiles their resources and src/main/res with aapt2, and links them against
# Debian's framework-res.apk into target/resources.apk, the apk that Robolectric loads. The
# committed R.java keeps its ids (pinned through --stable-ids); the libraries' R classes are
# generated into target/res-gen with the same ids.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
APP_R=src/main/java/com/welmeto/sensormultitool/R.java
rm -rf "$T/aar" "$T/res-zips" "$T/res-gen"
mkdir -p "$T/aar" "$T/res-zips" "$T/res-gen" "$T/classes" "$T/assets" \
    "$T/test-classes/com/android/tools"

links=() packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || true
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res-zips/$name.zip"
        links+=(-R "$T/res-zips/$name.zip")
    fi
done

aapt2 compile --dir src/main/res -o "$T/res-zips/app.zip"

# One line per id of the committed R.java: com.welmeto.sensormultitool:string/app_name = 0x7f0f0035
awk '/public static final class/ { type = $5 }
     /public static int/ { gsub(";", ""); print "com.welmeto.sensormultitool:" type "/" $4 " = " $6 }' \
    "$APP_R" > "$T/stable-ids.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${links[@]}" -R "$T/res-zips/app.zip" \
    --stable-ids "$T/stable-ids.txt" --java "$T/res-gen" --extra-packages "$extra" \
    -o "$T/resources.apk"
rm "$T/res-gen/com/welmeto/sensormultitool/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.welmeto.sensormultitool
EOF
