#!/bin/bash
# Unpacks every AAR that dependency:copy-dependencies put in target/aars: classes.jar and libs/*.jar into
# target/classes (this module's jar is then the AARs' classes), and res/, AndroidManifest.xml and R.txt into
# target/aar-res/<name>/ for the app's aapt run, with the aapt2-only syntax that Debian's aapt 1 rejects rewritten.
set -e
cd "$(dirname "$0")/target"
[ aar-res/.done -nt ../pom.xml ] && [ aar-res/.done -nt ../unpack.sh ] && [ -d classes/androidx ] && exit 0
rm -rf aar-res classes
mkdir -p classes aar-res
for aar in aars/*.aar; do
  d=aar-res/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qq -o "$aar" -d "$d" -x 'jni/*' 'proguard.txt' 'lint.jar' 'annotations.zip' 'public.txt' 'aapt/*' 'META-INF/*' >/dev/null 2>&1
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null 2>&1
  done
  rm -rf "$d/classes.jar" "$d/libs" "$d/assets"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
      -e 's#<font name="([^"]*)">([^<]*)</font>#<item type="font" name="\1">\2</item>#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done
touch aar-res/.done
