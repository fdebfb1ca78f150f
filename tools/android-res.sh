#!/bin/sh
# Unpacks the AAR dependencies, puts their classes where javac and the tests find them,
# and links the app's and the libraries' resources with aapt into R.java and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar && mkdir -p target/aar target/classes target/generated-sources/r
res=""
packages=""
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    # aapt 1 reads <item type="id"> where newer tools write <id>
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${packages#:}"
