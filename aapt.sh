#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their
# resources join this app's in R (target/generated-sources/r) and target/resources.ap_.
set -e
cd target
mkdir -p classes generated-sources/r
res="-S ../src/main/res" pkgs=bratania.android.fad7
for aar in aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "../${aar#aar/}")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ ! -f "$j" ] || (cd classes && jar xf "../$j")
    done
    [ ! -d "$d/res" ] || res="$res -S $d/res"
    [ ! -s "$d/R.txt" ] || pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
