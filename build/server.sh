#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) in the foreground: the app's HTTP (as its proxy) on
# HTTP_PORT, its link on LINK_PORT (defaults 18080, 18081); it prints what it does, and the code of
# each sign-in that it would have sent by SMS.
#   build/server.sh [HTTP_PORT [LINK_PORT]]
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/classes/server/Server.class ] || mvn -q -B compile
[ -s target/server-cp.txt ] || mvn -q -B dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/server-cp.txt
exec java -cp "target/classes:$(cat target/server-cp.txt)" server.Server "$@"
