#!/bin/sh
# Build step run by Maven (exec-maven-plugin) after it copied the AARs to target/aar-main and
# target/aar-test: unpacks them, puts their classes on the class paths, and makes R.java and
# target/resources.ap_ (read by Robolectric) with Debian's aapt.
set -e
cd target
for aar in aar-main/*.aar aar-test/*.aar; do
    dir=${aar%.aar}
    classes=classes
    case $aar in aar-test/*) classes=test-classes ;; esac
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $classes -x 'META-INF/*'
    done
done
res= packages=
for dir in aar-main/*/; do
    [ -d "$dir/res" ] || continue
    # aapt v10 does not know the <id name="x"/> shorthand.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
