# Unpacks the AARs that Maven copied into target/aar: their classes go into target/classes, their res/ into
# aapt's -S list. aapt 1 (Debian's) reads no <id name=.../> tag, so those become <item type="id" .../>.
# Needs: apt-get install aapt android-framework-res
set -e
T=$(pwd)/target
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
RES=""; PK=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && jar xf $f)
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && find $d/res -name "*.xml" -path "*values*" -exec sed -i "s#<id name=\"\([^\"]*\)\"[ ]*/>#<item type=\"id\" name=\"\1\"/>#" {} +
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
# Kotlin finds an AAR's top-level functions (lifecycleScope) through its .kotlin_module file: keep those.
find $T/classes/META-INF -type f ! -name '*.kotlin_module' -delete
# -J writes R for the manifest's package and for each --extra-packages entry; res/values/public.xml pins ids
# that code already holds as numbers (an id must also be declared as <item type="id"> in values to be pinned).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.zendetor.network:com.alvalix.common$PK -J $T/generated-sources/r -F $T/resources.ap_
# Robolectric (binary resources mode) finds the resource table through this file.
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_custom_package=com.zendetor.base
P
