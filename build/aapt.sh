#!/usr/bin/env bash
# Unpacks the AARs that Maven fetched, puts their classes on the class path (target/classes)
# and runs Debian's aapt to make R for the app, the library com.ellafen.myutils and each AAR.
# Args: <aar dir> <classes dir> <R source dir> <resources.ap_> <framework-res.apk>
set -eu
aars=$1 classes=$2 rdir=$3 apk=$4 fw=$5
res_args=() pkgs=(com.ellafen.myutils)
for f in "$aars"/*.aar; do
  d="${f%.aar}"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$fw" -J "$rdir" -F "$apk" --extra-packages "$extra"
