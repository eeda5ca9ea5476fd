#!/bin/sh
# AAR classes to target/classes; their res/ and ours to R and r.apk.
set -e
cd "$(dirname "$0")/target"
S="-S ../src/main/res"; mkdir -p classes r
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir $d; (cd $d && jar xf ../$(basename $a))
  [ ! -f $d/classes.jar ] || (cd classes && jar xf ../$d/classes.jar)
  [ ! -d $d/res ] || S="$S -S $d/res"
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J r -M ../src/main/AndroidManifest.xml $S -I /usr/share/android-framework-res/framework-res.apk -F r.apk
