#!/bin/bash
# Build tool, run by app/pom.xml in generate-sources: compiles the app's and the libraries' resources with Debian's
# aapt into target/aapt/resources.ap_ (read by Robolectric) and generates the R classes into target/generated-sources/r.
# Usage: aapt.sh <repository root> <app build dir> <unzipped AAR dir>
set -euo pipefail
root=$1 build=$2 aars=$3
fw=/usr/share/android-framework-res/framework-res.apk
own_r="com.example.cmplibrary com.google.accompanist.pager.indicators"  # R classes kept as source in the tree
rm -rf "$build/aar-res" "$build/aapt" "$build/generated-sources/r"
mkdir -p "$build/aar-res" "$build/aapt" "$build/generated-sources/r"
res_dirs=() packages="com.ixmevo.shared:com.ixmevo.shared.misc:com.oblera.pulse.tracker.api"
for aar in "$aars"/*/; do
  name=$(basename "$aar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    mkdir -p "$build/aar-res/$name" && cp -r "$aar/res" "$build/aar-res/$name/res"
    res_dirs+=("$build/aar-res/$name/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    case " $own_r " in *" $pkg "*) ;; *) [ -n "$pkg" ] && packages="$packages:$pkg" ;; esac
  fi
done
aapt dump resources "$fw" | grep 'spec resource' > "$build/aapt/framework-public.txt"
java "$root/tools/AarRes.java" fix "$build/aapt/framework-public.txt" "$build/aapt/dropped-attrs.txt" "${res_dirs[@]}"
s_args=(-S "$root/src/main/res" -S "$root/stubs/sdk/res")
for d in "${res_dirs[@]}"; do s_args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$fw" "${s_args[@]}" --extra-packages "$packages" \
  -J "$build/generated-sources/r" --output-text-symbols "$build/aapt" -F "$build/aapt/resources.ap_"
java "$root/tools/AarRes.java" patch-r "$build/aapt/dropped-attrs.txt" "$build/generated-sources/r"
