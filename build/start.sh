#!/usr/bin/env bash
# Starts the app under Robolectric, as Android would from the manifest: MyApplication, then the
# launcher activity (or ACTIVITY, with intent extras key=value / key:int=1 ... and --data URI);
# prints the view tree with its texts and writes target/start/ACTIVITY.png.
#   build/start.sh [ACTIVITY] [key=value ...] [--data URI]
set -euo pipefail
cd "$(dirname "$0")/.."
act=""; data=""; extras=""
while [ $# -gt 0 ]; do
  case "$1" in
    --data) data=$2; shift 2 ;;
    *=*) extras="${extras:+$extras,}$1"; shift ;;
    *) act=$1; shift ;;
  esac
done
mvn -q -B test-compile
missing=""
for c in com.kwai.sogame.application.MyApplication "${act:-com.kwai.sogame.combus.launch.SogameMainActivity}"; do
  c=${c/#./com.kwai.sogame.}
  [ -f "target/classes/${c//.//}.class" ] || missing="$missing $c"
done
if [ -n "$missing" ]; then
  echo "start: cannot start: not in the build yet (does not compile; see README):$missing" >&2
  exit 2
fi
# Robolectric's native graphics (real pixels) ship for x86_64 Linux/macOS and arm64 macOS; elsewhere
# the legacy mode runs the app but the PNG stays blank.
case "$(uname -s)/$(uname -m)" in
  Linux/x86_64|Darwin/*) gm=NATIVE ;;
  *) gm=LEGACY; echo "start: no native graphics for $(uname -s)/$(uname -m): the screenshot stays blank" >&2 ;;
esac
exec mvn -q -B surefire:test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.graphicsMode=$gm -Dstart.activity="$act" -Dstart.extras="$extras" -Dstart.data="$data"
