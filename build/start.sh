#!/usr/bin/env bash
# Starts the app under Robolectric, as Android would from the manifest: MyApplication, then the
# launcher activity (or ACTIVITY, with intent extras key=value / key:int=1 ... and --data URI);
# prints the view tree with its texts and writes target/start/RUN/ACTIVITY.png (RUN: the phone of its as:, else
# runN, the run's number, a folder a run so that two runs side by side keep their own). Then it runs the user's
# steps in order on the screen that is showing: tap:ID|TEXT (ID#N: the Nth), type:ID=TEXT, sms:ID=PHONE,
# hold:ID=SECONDS[@X,Y], swipe:ID=DX,DY, back, wait:SECONDS, as:PHONE (signs in first, through the login screens),
# sim:OPERATOR (the phone's SIM is of that operator, MCC and MNC, from the start), app:PACKAGE (the phone
# has that app installed, from the start), contact:NAME=PHONE (the phone's address book holds that contact,
# from the start), clip:TEXT (the user copies TEXT elsewhere, \n a line break, and
# comes back to the app; what the app itself copies is printed), push:CHANNEL=MESSAGE (the push service of
# mi, huawei, oppo or gt hands the app that message, as its SDK does), home (the user presses the home key:
# the app goes to the background; a later step on its screen brings it back), boot (the phone has just started,
# from the start: the system's boot broadcast), net:off|net:on (the phone loses its network, or has it back), relaunch
# (the user closes the app, its screens swiped away, and taps its icon again: the steps after it run in a new
# process, from the launcher screen, with what the app stored kept). The app
# talks to the stand-in server (stubs/server), which this starts if it is not running (its console:
# target/server/console.log).
#   build/start.sh [ACTIVITY] [key=value ...] [--data URI] [STEP ...]
set -euo pipefail
cd "$(dirname "$0")/.."
act=""; data=""; extras=""; steps=""; parts=(); as=
sep=$'\x1f'
while [ $# -gt 0 ]; do
  case "$1" in
    relaunch) parts+=("$steps"); steps=""; shift ;;
    --data) data=$2; shift 2 ;;
    as:*) as=${as:-${1#as:}}; steps="${steps:+$steps$sep}$1"; shift ;;
    tap:*|type:*|sms:*|hold:*|swipe:*|wait:*|sim:*|app:*|contact:*|clip:*|push:*|net:*|back|home|boot) steps="${steps:+$steps$sep}$1"; shift ;;
    *=*) extras="${extras:+$extras,}$1"; shift ;;
    *) act=$1; shift ;;
  esac
done
# builds when a source changed since the last build (so a second run beside a first, two users, leaves
# the first one's classes alone); one build at a time
mkdir -p target
flock target/.build.lock bash -c '[ -f target/.built ] && [ -z "$(find src stubs pom.xml build -newer target/.built -print -quit)" ] ||
  { touch target/.building && mvn -q -B test-compile && mv target/.building target/.built; }'
missing=""
for c in com.kwai.sogame.application.MyApplication "${act:-com.kwai.sogame.combus.launch.SogameMainActivity}"; do
  c=${c/#./com.kwai.sogame.}
  [ -f "target/classes/${c//.//}.class" ] || missing="$missing $c"
done
if [ -n "$missing" ]; then
  echo "start: cannot start: not in the build yet (does not compile; see README):$missing" >&2
  exit 2
fi
# the stand-in server: found running on its ports, else started in the background (one run at a time
# looks, so that two runs started together start one server, which writes the trust store once)
http_port=${SERVER_HTTP_PORT:-18080}; link_port=${SERVER_LINK_PORT:-18081}
mkdir -p target/server
exec 9>target/server/.start-lock; flock 9
if ! (exec 3<>/dev/tcp/127.0.0.1/$http_port) 2>/dev/null; then
  nohup build/server.sh "$http_port" "$link_port" >> target/server/console.log 2>&1 9>&- &
  for _ in $(seq 60); do
    (exec 3<>/dev/tcp/127.0.0.1/$http_port) 2>/dev/null && break
    sleep 1
  done
  echo "start: stand-in server started (console: target/server/console.log)" >&2
fi
exec 9>&-
# Robolectric's native graphics (real pixels) ship for x86_64 Linux/macOS and arm64 macOS; elsewhere
# the legacy mode runs the app but the PNG stays blank.
case "$(uname -s)/$(uname -m)" in
  Linux/x86_64|Darwin/*) gm=NATIVE ;;
  *) gm=LEGACY; echo "start: no native graphics for $(uname -s)/$(uname -m): the screenshot stays blank" >&2 ;;
esac
# the settings that point the app at it (link address, HTTP proxy, trust store), as the server gives them: the
# app's JVM's alone (pom.xml's argLine), so that Maven fetches what it lacks from its own registry
settings=()
while read -r s; do [ -n "$s" ] && settings+=("-D$s"); done < <(exec 3<>/dev/tcp/127.0.0.1/$http_port &&
  printf 'GET /stub/settings HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n' >&3 && sed '1,/^\r$/d' <&3; echo)
parts+=("$steps")
# each part of the steps (split at relaunch) is a process of the app: a run of its own, whose phone storage the
# next one starts from; a process that the app ends itself (its logout) leaves the steps after it to a new part,
# the app started anew (start.restart: where it leaves its storage, and the steps beside it)
# the run's screenshots: target/start/PHONE (the phone of its as:, that phone's last run), else the next free runN
mkdir -p target/start
if [ -n "$as" ]; then shots=target/start/$as; rm -rf "$shots"; mkdir "$shots"
else n=1; until mkdir "target/start/run$n" 2>/dev/null; do n=$((n + 1)); done; shots=target/start/run$n; fi
echo "start: this run's screenshots: $shots" >&2
phone=$(mktemp -d "$PWD/target/start-phone.XXXXXX"); trap 'rm -rf "$phone"' EXIT
i=0; restarted=""
while [ "$i" -lt "${#parts[@]}" ]; do
  keep=""; [ "$i" -lt $((${#parts[@]} - 1)) ] && keep=$phone/$((i + 1))
  # a later part's screenshots are named relaunchN-ACTIVITY.png, so they keep the earlier parts'
  restore=""; part=""; [ "$i" -gt 0 ] && restore=$phone/$i part=relaunch$i- act="" extras="" data=""
  mvn -q -B surefire:test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false \
    -Drobolectric.graphicsMode=$gm -Dstart.activity="$act" -Dstart.extras="$extras" -Dstart.data="$data" \
    -Dstart.steps="${parts[$i]}" -Dstart.keep="$keep" -Dstart.restore="$restore" -Dstart.part="$part" -Dstart.shots="$shots" \
    -Dstart.restart="$phone/$((i + 1))" -Dstart.restarted="$restarted" -Dstart.settings="${settings[*]}"
  restarted=""
  if [ -f "$phone/$((i + 1)).steps" ]; then
    parts=("${parts[@]:0:$((i + 1))}" "$(cat "$phone/$((i + 1)).steps")" "${parts[@]:$((i + 1))}")
    rm "$phone/$((i + 1)).steps"; restarted=1
  fi
  i=$((i + 1))
done
