#!/usr/bin/env bash
# The app's start: builds it, then runs its launcher activity in its host, Robolectric, against the
# server given as IP PORT ROUTE (stored as the server settings screen stores it), printing the texts
# on screen and taking a person's actions (type, click, back...) from standard input.
#   bash scripts/start.sh 127.0.0.1 8443 crm_androidapp [crm-server work dir, for its trust store]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/start-classpath.txt < /dev/null
repo=$(mvn -q -B -ntp help:evaluate -Dexpression=settings.localRepository -DforceStdout < /dev/null | sed 's/\x1b\[[0-9;]*m//g')
exec java -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$repo" \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" \
  com.almerel.pakistan.callrecorder.AppStart "$@"
