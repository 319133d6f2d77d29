#!/usr/bin/env bash
# Puts each AAR's classes on the class path (target/classes) and links all resources with aapt
# into R for the app, its module packages and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/classes $t/generated-sources/r
res=(); pkgs=(com.dorvorix.app.im com.netease.nim.uikit com.quavenia.ui ewei.mobliesdk.main cn.vellatia.android.keyboard com.dorvorix.lib_dialog com.telnero.vincode com.minovel.vincode com.dorvorix.ui_image_chooser_card_2 com.getcapacitor.android)
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)/; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; done
  # Debian's aapt refuses a format on a framework attribute inside a styleable: drop it
  [ -d "$d"res ] && { sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' "$d"res/values/values.xml 2>/dev/null || true; res+=(-S "${d}res"); }
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1); [ -n "$p" ] && pkgs+=("$p")
done
# Capacitor's res (installed by build/npm.sh), R package com.getcapacitor.android (its manifest's)
res+=(-S target/npm/node_modules/@capacitor/android/capacitor/src/main/res)
extra=$(IFS=:; echo "${pkgs[*]}")
# assets: src/main/assets and, as Capacitor's "cap copy" does, its native-bridge.js in the web app
rm -rf $t/assets && cp -r src/main/assets $t/assets
cp target/npm/node_modules/@capacitor/core/native-bridge.js $t/assets/public/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# the BuildConfig a Gradle build generates for Capacitor's library (release: no debug toasts)
mkdir -p $t/generated-sources/r/com/getcapacitor/android
printf 'package com.getcapacitor.android;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = false;\n}\n' > $t/generated-sources/r/com/getcapacitor/android/BuildConfig.java
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.dorvorix.app\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
