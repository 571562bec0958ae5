#!/usr/bin/env bash
# Starts the backend stand-in on this machine, then the app under Robolectric from its launcher
# activity (src/test/java/ir/jalmeto/AppRun.java). Screenshots go to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${JALMETO_PORT:-8080}
python3 stubs/server/backend.py --port "$port" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.1
done
mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Djalmeto.server="http://localhost:$port/"
