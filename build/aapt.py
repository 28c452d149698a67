#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (v1), as AGP would for an APK.

Inputs: src/main/AndroidManifest.xml, src/main/res, src/main/assets and stubs/src/main/assets (if any), and each AAR's res/ that
libs/ unpacked (target/aar-res). Outputs: target/generated-sources/r (R.java for the app package, for the
app's other R packages and for every AAR package), target/resources.apk, and
target/generated-test-resources/com/android/tools/test_config.properties for Robolectric.
"""
import os
import subprocess
import sys

root, target, libs_target, framework = sys.argv[1:5]
# R packages the sources import besides the manifest's; the stand-ins' R packages come after them.
APP_PACKAGES = ['cn.calrorix.hh.base', 'cn.calrorix.hh.room', 'cn.calrorix', 'x.lib', 'io.rong.imkit']

manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
res_dirs = [os.path.join(root, 'src', 'main', 'res')]
packages = list(APP_PACKAGES)
aar_res = os.path.join(libs_target, 'aar-res')
with open(os.path.join(aar_res, 'packages.txt')) as f:
    for line in f:
        if line.strip():
            name, package = line.split()
            res_dirs.append(os.path.join(aar_res, name, 'res'))
            if package not in packages:
                packages.append(package)

# framework attributes newer than framework-res.apk (API 29), under their real ids: build/android-extra
extra = os.path.join(target, 'android-extra.apk')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(root, 'build', 'android-extra', 'AndroidManifest.xml'),
                '-S', os.path.join(root, 'build', 'android-extra', 'res'), '-F', extra], check=True)

r_dir = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.apk')
os.makedirs(r_dir, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', framework, '-I', extra, '-J', r_dir, '-F', apk,
       '--extra-packages', ':'.join(packages)]
for d in res_dirs:
    cmd += ['-S', d]
# the app's assets, the stand-ins' (stubs/, e.g. the captcha check page) and the AARs' (aapt takes several -A)
for assets in (os.path.join(root, 'src', 'main', 'assets'), os.path.join(root, 'stubs', 'src', 'main', 'assets'),
               os.path.join(libs_target, 'aar-assets')):
    if os.path.isdir(assets) and os.listdir(assets):
        cmd += ['-A', assets]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

config_dir = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\n')
    f.write(f'android_merged_manifest={manifest}\n')
    f.write('android_custom_package=com.csh.chat.app\n')
print(f'aapt.py: linked {len(res_dirs)} res folders, R for {len(packages) + 1} packages')
