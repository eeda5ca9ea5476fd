# Puts each AAR's classes on the class path and links its res/ with ours: aapt makes R and target/r.apk.
set -e
cd "$(dirname "$0")/target"
S="-S ../src/main/res"; mkdir -p classes r
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir $d; (cd $d && jar xf ../$(basename $a))
  if [ -f $d/classes.jar ]; then (cd classes && jar xf ../$d/classes.jar); fi
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J r -M ../src/main/AndroidManifest.xml $S -I /usr/share/android-framework-res/framework-res.apk -F r.apk
