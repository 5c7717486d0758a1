#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): Maven puts no AAR on a class path, so this unpacks each
# AAR that maven-dependency-plugin copied to target/aar, puts its classes into target/classes, and
# links the app's resources with the libraries' through Debian's aapt into R classes for the app
# and every library package (target/generated-sources/r) and the resource apk that Robolectric loads.
set -euo pipefail
out=target
rm -rf $out/aar-unpacked $out/generated-sources/r
mkdir -p $out/classes $out/aar-unpacked $out/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $out/aar/*/*.aar; do
  dir=$out/aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes -x 'module-info.class' 'META-INF/*'
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$package")
  # aapt rejects an attr defined twice, and androidx defines every name the support library has
  if [ -d "$dir/res" ] && [[ $package != android.support.* ]]; then
    # aapt v1 reads no aapt2 <id name="x"/>
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J $out/generated-sources/r -F $out/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
