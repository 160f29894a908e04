#!/usr/bin/env bash
# Unzips the AARs that Maven copied (their classes into target/classes or, for Robolectric's own,
# target/test-classes) and builds R.java and res.ap_ with aapt from the app's and the AARs' res.
# Called by maven-antrun-plugin: aars.sh <target dir> <framework-res.apk>
set -eu
target=$1 framework=$2
res=() packages=()
for kind in main test; do
  classes=$target/classes; [ $kind = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/unzipped/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ $kind = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" -F "$target/res.ap_" \
  --extra-packages "$extra"
