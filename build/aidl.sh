#!/usr/bin/env bash
# Debian's aidl: the Binder interfaces under src/main/aidl -> target/generated-sources/aidl (a source root)
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/aidl
rm -rf $out; mkdir -p $out
find src/main/aidl -name 'I*.aidl' | sort | xargs aidl --lang=java -Isrc/main/aidl -o$out
