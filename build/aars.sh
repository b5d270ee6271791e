#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its folder target/aar/NAME keeps res/ and
# the manifest for the resource step, and its classes.jar (with libs/*.jar) is unpacked into
# target/aar-classes and copied into target/classes, which is on the compile and test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-classes
mkdir -p "$out" target/aar target/classes
for f in target/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/*' -d "$out" >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
  fi
done
cp -a "$out"/. target/classes/
