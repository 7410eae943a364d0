#!/bin/sh
# Run by the build in target/: unzips each AAR into aar/<name>, puts its classes on the class path
# (the test-only AARs into test-classes), then rewrites what Debian's aapt 1 cannot read in their resources.
set -e
[ -f aar/.done ] && exit 0
mkdir -p aar classes test-classes
for f in aar-files/*.aar; do unzip -q -o "$f" -d "aar/$(basename "$f" .aar)"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do
  [ -f "$j" ] || continue
  case "$j" in aar/monitor/*|aar/espresso-idling-resource/*) out=test-classes ;; *) out=classes ;; esac
  unzip -q -o "$j" -x 'META-INF/*' -d "$out"
done
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
  -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
find aar -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
touch aar/.done
