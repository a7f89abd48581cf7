#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project root. Maven puts no AAR on a class path:
# this unzips each AAR that copy-dependencies left in target/aar-main (and, for the tests only,
# target/aar-test), puts its classes into target/classes (target/test-classes), and links the
# app's resources with theirs through Debian's aapt into R classes and target/nd-vpn.ap_.
set -euo pipefail
t=target
res=() assets=() pkgs=()
for aar in $t/aar-main/*.aar $t/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name out=$t/classes
  if [[ $aar == $t/aar-test/* ]]; then
    [ -e "$t/aar-main/$name.aar" ] && continue
    out=$t/test-classes
  fi
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 refuses a format on an attribute that the framework already defines.
    if [ -f "$dir/res/values/values.xml" ]; then
      perl -pi -e 's/<attr format="[^"]*" (name="android:)/<attr $1/g' "$dir/res/values/values.xml"
    fi
  fi
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ "$out" = $t/classes ]; then
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    if [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ]; then assets+=(-A "$dir/assets"); fi
    if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/nd-vpn.ap_
