#!/bin/sh
# 1. unzip every copied .aar into its own directory
# 2. run aapt (v1) over the app res + every AAR res dir, generating R.java for the app
#    package, every AAR manifest package, and the extra "res" package; write the resource apk.
# usage: aapt.sh MANIFEST APP_RES AAR_FILES AAR_DIR TEST_AAR_FILES TEST_AAR_DIR FRAMEWORK_RES_APK R_OUT_DIR RESOURCE_APK
set -e
MANIFEST=$1 APP_RES=$2 AAR_FILES=$3 AAR_DIR=$4 TEST_AAR_FILES=$5 TEST_AAR_DIR=$6 FRAMEWORK=$7 R_OUT=$8 APK_OUT=$9

unpack() { # $1 = dir with *.aar, $2 = output dir (one subdir per aar)
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    out="$2/$(basename "$f" .aar)"
    rm -rf "$out"; mkdir -p "$out"
    if command -v unzip >/dev/null 2>&1; then unzip -q -o "$f" -d "$out"
    else (cd "$out" && jar xf "$f"); fi
  done
}
unpack "$AAR_FILES" "$AAR_DIR"
unpack "$TEST_AAR_FILES" "$TEST_AAR_DIR"

set -- -S "$APP_RES"
PKGS=res:app.config
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
done
mkdir -p "$R_OUT" "$(dirname "$APK_OUT")"
echo "aapt: extra packages = $PKGS"
ASSETS=$(dirname "$APP_RES")/assets
[ -d "$ASSETS" ] && set -- "$@" -A "$ASSETS"
exec aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "$@" \
  -I "$FRAMEWORK" \
  --extra-packages "$PKGS" \
  -J "$R_OUT" -F "$APK_OUT"
