#!/bin/bash
# Unzips each fetched AAR into unpacked/<name>/ and writes the aapt arguments for their resources.
set -e
t=$1
rm -rf "$t/unpacked"
mkdir -p "$t/unpacked"
args="$t/aapt-args"
pkgs=""
: > "$args"
for f in "$t"/aar/*.aar; do
  d="$t/unpacked/$(basename "$f" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # Debian's aapt reads ids only in the <item type="id"> form.
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    echo "-S $d/res" >> "$args"
    pkgs="$pkgs:$pkg"
  fi
done
echo "--extra-packages ${pkgs#:}" >> "$args"
