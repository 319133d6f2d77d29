#!/usr/bin/env bash
# Installs Capacitor's Android library and the Cordova framework it needs from npm into target/npm
# (their Java sources are source roots of the build, Capacitor's res is linked by aapt.sh), and
# Capacitor's core, whose native-bridge.js aapt.sh adds to the web app's assets.
set -euo pipefail
cd "$(dirname "$0")/.."
n=target/npm/node_modules
grep -qs '"version": "2.5.0"' $n/@capacitor/android/package.json && grep -qs '"version": "2.5.0"' $n/@capacitor/core/package.json && grep -qs '"version": "7.0.0"' $n/cordova-android/package.json && exit 0
mkdir -p target/npm
npm install --no-save --no-package-lock --no-audit --no-fund --prefix target/npm @capacitor/android@2.5.0 @capacitor/core@2.5.0 cordova-android@7.0.0
