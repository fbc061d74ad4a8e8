#!/bin/sh
# Called by the pom at generate-sources: unpack the AARs that maven-dependency-plugin copied to target/aars,
# put their classes into target/classes, generate R classes + a resource apk with aapt, write Robolectric's config.
set -e
T=target; RES=""; PKGS=""
for f in $T/aars/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -s "$d/R.txt" ] && PKGS="$PKGS $p"
  # support-library resources clash with androidx core's (same attrs, other formats): use androidx's only
  case $p in android.support.*) continue;; esac
  [ -d "$d/res" ] || continue
  RES="$RES -S $d/res"
  # aapt v1 knows neither <id name=".."/> nor a format on an android: attr; API-29 framework-res lacks android:lStar
  # (core >= 1.7): a local attr "android_lStar" keeps the R field name R.styleable.ColorStateListItem_android_lStar
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' -e 's/<attr name="android:lStar"/<attr format="float" name="android_lStar"/g' {} +
done
# aapt v1 merges no manifests; Firebase finds its components only via ComponentDiscoveryService meta-data
REG=$(grep -ho 'com\.google\.firebase\.components:[A-Za-z0-9_.]*' $T/aars/*/AndroidManifest.xml | sort -u |
  sed 's|.*|<meta-data android:name="&" android:value="com.google.firebase.components.ComponentRegistrar"/>|' | tr -d '\n')
sed "s|</application>|<service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">$REG</service></application>|" \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
rm -rf $T/r && mkdir -p $T/r
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res $RES \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.apk \
  --extra-packages "$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)"
javac -nowarn -d $T/classes $(find $T/r -name R.java)
mkdir -p $T/test-classes/com/android/tools
# Robolectric reads manifest (Application class, components, meta-data), resources and assets from this apk
echo "android_resource_apk=$PWD/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
