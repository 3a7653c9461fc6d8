#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that it copied to target/aar (their classes
# into target/classes, androidx.test's into target/test-classes), then links their resources with
# src/main/res against Debian's framework-res.apk into target/resources.ap_ and the R classes.
set -e
t=target
rm -rf $t/aar-x $t/flat
mkdir -p $t/aar-x $t/flat $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aar/*.aar; do
    name=$(basename $aar .aar)
    unzip -qo $aar -d $t/aar-x/$name
    case $name in monitor-* | espresso-*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    [ -f $t/aar-x/$name/classes.jar ] && unzip -qo $t/aar-x/$name/classes.jar -d $classes
    [ -d $t/aar-x/$name/res ] && aapt2 compile --dir $t/aar-x/$name/res -o $t/flat/$name.zip
done
aapt2 compile --dir src/main/res -o $t/app.zip

# The first commit's androidx/cardview/R.java keeps its ids: they go to aapt2 as stable ids.
awk '/ class [a-z]+ \{/ { type = $5 }
     / = 0x7f/ { name = $5; if (type == "style") gsub(/_/, ".", name); sub(/;/, "", $7)
                 print "com.ap.meebhoomi:" type "/" name " = " $7 }' \
    src/main/java/androidx/cardview/R.java > $t/stable-ids.txt

aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay $t/flat/*.zip -R $t/app.zip \
    --stable-ids $t/stable-ids.txt --java $t/generated-sources/r -o $t/resources.ap_ \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.transition:androidx.viewpager2:com.google.android.material

# Where Robolectric finds the manifest and the linked resources.
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ap.meebhoomi
EOF
