#!/bin/sh
# Machine setup: Debian aapt (v1), the API 29 framework-res.apk and unzip, when missing.
set -e
command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ] && exit 0
apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res unzip
