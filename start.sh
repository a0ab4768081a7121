#!/usr/bin/env bash
# Builds the app and starts it on the stand-in device (stubs/server/host/Device.kt) with the stub
# server: user actions come one per line from the file given as $1, or from stdin.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
actions=()
[ $# -gt 0 ] && actions=(-Dactions="$(realpath "$1")")
exec java -Drobolectric.usePreinstrumentedJars=false "${actions[@]}" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore host.Device
