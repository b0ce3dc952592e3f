#!/bin/bash
# Makes R.java (also R for each AAR with resources, via --extra-packages) and the resource package from src/main/res,
# src/main/assets and the unpacked AARs' res, unzips the AARs' classes.jar onto the class path, and writes the
# test_config.properties through which Robolectric finds the manifest and the resource package.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res) pk=()
for f in $t/aar/*.aar; do
  a=${f%.aar}; mkdir -p $a; unzip -qo $f -d $a
  [ -f $a/classes.jar ] && (cd $t/classes && unzip -qo ../../$a/classes.jar -x 'META-INF/*')
  if [ -d $a/res ] && [ -n "$(ls $a/res)" ]; then res+=(-S $a/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages $extra} -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
# The app writes its own Manifest class (the GCM permission); aapt's copy would clash with it.
rm -f $t/generated-sources/r/com/dalvilia/hedya/ZagelAppBukhary/Manifest.java
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dalvilia.hedya.ZagelAppBukhary
P
