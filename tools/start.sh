#!/bin/sh
# Builds, then has Robolectric start the app as Android does and show its first window
# (texts on the console, picture in target/start.png). The device stands by 文鼎苑 in 杭州, so the
# map shows communities.
set -e
cd "$(dirname "$0")/.."
sh tools/setup.sh
MAVEN_OPTS="$MAVEN_OPTS --add-opens java.base/java.io=ALL-UNNAMED" mvn -q -B test-compile exec:java -Dexec.mainClass=com.qualalix.huigujia2.StartApp \
    -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false \
    -Dhuigujia.location=30.2885,120.1283
