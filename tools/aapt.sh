#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aarfiles, puts their classes on the class path
# (target/classes) and runs aapt once over the app and every AAR's res/, writing the R classes
# to target/generated-sources/r and the compiled resources to target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  apt-get install -y aapt android-framework-res >/dev/null
fi
mkdir -p target/aar target/classes target/generated-sources/r
res=() pkgs=()
for f in target/aarfiles/*.aar; do
  name=$(basename "$f" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$fw" -J target/generated-sources/r -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
