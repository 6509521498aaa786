#!/bin/bash
# Runs before the compilers (generate-sources):
# 1. copies ../src/main/java and the stand-ins of ../stubs/libs/java into target/sources, less the files that
#    excluded-sources.txt lists (first-commit files that stay in the repo but out of the build: see README);
# 2. runs aapt once over ../src/main/res and every AAR's res/ (unpacked by ../android-libs), making R.java for
#    com.mj_fleet.positif and for each library package, and the resource apk that Robolectric reads;
# 3. writes Robolectric's test_config.properties, which points it at the manifest and that apk.
set -e
cd "$(dirname "$0")"
ROOT=$(cd .. && pwd)
T=$PWD/target
mkdir -p "$T"
rm -rf "$T/sources" "$T/r"
mkdir -p "$T/sources" "$T/r"
cp -a "$ROOT/src/main/java/." "$T/sources/"
for pattern in $(grep -v -e '^#' -e '^\s*$' excluded-sources.txt | sed 's|^src/main/java/||'); do
  (cd "$T/sources" && rm -rf $pattern)
done
[ -d "$ROOT/stubs/libs/java" ] && cp -a "$ROOT/stubs/libs/java/." "$T/sources/"

LIBS="$ROOT/android-libs/target/aar-res"
RES=(-S "$ROOT/src/main/res")
PKGS=()
for d in "$LIBS"/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
if aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"; then
  rm -rf "$T/r-good" && cp -a "$T/r" "$T/r-good"
elif [ "$1" = lenient ] && [ -d "$T/r-good" ]; then
  echo "prepare.sh: AAPT FAILED; the quick compile goes on with the last R that linked" >&2
  rm -rf "$T/r" && cp -a "$T/r-good" "$T/r"
else
  exit 1
fi
cp -a "$T/r/." "$T/sources/"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mj_fleet.positif
PROPS
