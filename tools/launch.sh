#!/bin/bash
# Starts the app with Robolectric as its Android host (com.ixmevo.AppLauncher in the test sources): the real
# ApplicationClass and the launcher activity, against the stand-in backend unless -Dixmevo.serviceUrl=... is given.
# Usage: bash tools/launch.sh [-Dlaunch.seconds=8] [-Dscreen.out=target/screens/app.png]
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf app/target/classes  # classes of files since left out or renamed would linger
mvn -q -B test-compile dependency:build-classpath \
  -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
cd app
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.ixmevo.AppLauncher
