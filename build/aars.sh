#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its folder target/aar/NAME keeps res/ and
# the manifest for the resource step, and its classes.jar (with libs/*.jar) is unpacked into
# target/classes, which is on the compile and test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/classes
mkdir -p "$out" target/aar
for f in target/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x "META-INF/*" -d "$out" || [ $? -eq 11 ]; }
  done
done
exit 0
