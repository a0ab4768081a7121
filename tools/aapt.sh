# Unpacks the AARs, puts their classes on the class path, and makes R and the resource APK
# with Debian's aapt (see ../shared/android-build/NOTES.md).
set -e
T=target; mkdir -p $T/aars $T/generated-sources/r $T/res-merged $T/classes
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); [ -d $T/aars/$n ] || unzip -qo $f -d $T/aars/$n; done
for a in $T/aars/*/; do
  [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d $T/classes
  for j in $a/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done
args=(); pk=()
for a in $T/aars/*/; do
  if [ -d $a/res ] && [ -n "$(ls $a/res)" ]; then
    d=$T/res-merged/$(basename $a)
    [ -d $d ] || { mkdir -p $d; python3 tools/resfix.py $a/res $d; }
    args+=(-S $d)
  fi
  [ -f $a/AndroidManifest.xml ] || continue
  pk+=($(grep -oE 'package="[^"]+"' $a/AndroidManifest.xml | cut -d'"' -f2))
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $extra -F $T/resources.ap_ --non-constant-id > $T/aapt.log 2>&1 \
  || { grep -v "^warning\|nothing matches" $T/aapt.log | head -30; exit 1; }
mkdir -p $T/classes/com/android/tools
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" >> $T/classes/com/android/tools/test_config.properties
# android:lStar (API 31) is not in that framework: its styleable index stands in for the app's lStar,
# which the libraries read as a fallback, so their colour-state-list inflation finds the field.
find $T/generated-sources/r -name R.java -exec sed -i -E 's/^(\s*public static int ColorStateListItem)_lStar = ([0-9]+);/&\n\1_android_lStar = \2;/' {} +
