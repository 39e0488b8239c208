# Run by pom.xml: unpacks the AARs, links the resources with aapt, compiles R.
set -e
rm -rf target/aar target/r && mkdir -p target/aar target/r target/classes
S= P=
for a in "$@"; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
# aapt v1 takes no <id name="…"/>
find target/aar -path '*/res/values*/*.xml' -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S -J target/r -F target/res.apk --extra-packages "${P#:}"
javac -nowarn -d target/classes $(find target/r -name '*.java')
