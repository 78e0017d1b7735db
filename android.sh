#!/usr/bin/env bash
# Does what the Android build would: puts the classes of the AARs that Maven copied to target/aars
# on the class paths (main ones to target/classes, test-only ones to target/test-classes), then
# builds R and the resource apk with Debian's aapt, and tells Robolectric where to find them.
# The art is made here, plain placeholders of one colour each: the app icon, and the photos that
# the stand-in ads server serves; the asset fonts are copies of DejaVu Sans.
set -e
t=target
mkdir -p $t/res/mipmap-mdpi $t/assets/fonts $t/images $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/aapt
/usr/bin/convert -size 48x48 xc:'#1565C0' $t/res/mipmap-mdpi/ic_stat_onesignal_default.png
for c in red:'#C62828' green:'#2E7D32' orange:'#EF6C00'; do /usr/bin/convert -size 64x48 "xc:${c#*:}" $t/images/${c%%:*}.png; done
for w in LIGHT REGULAR; do cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$t/assets/fonts/DIN NEXT ARABIC $w.otf"; done
res=() pkgs=()
for a in $t/aars/test/*.aar; do
  n=$(basename "$a" .aar) d=$t/aar/$(basename "$a" .aar) out=$t/test-classes
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f $t/aars/main/$n.aar ] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ $out = $t/classes ] || continue
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/aapt -F $t/resources.ap_ \
  -S src/main/res -S $t/res "${res[@]}" -A $t/assets --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.sydavia.badr.dana.libyaapp
END
