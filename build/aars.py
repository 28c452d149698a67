#!/usr/bin/env python3
"""Unpacks the served AARs for the JVM build (Maven puts no AAR on a class path).

target/aar/*.aar -> target/classes (classes.jar and libs/*.jar, META-INF/services merged),
                    target/aar-res/<name>/res (a copy that Debian's aapt v1 can link),
                    target/aar-res/packages.txt ("<name> <package>" for each AAR with resources),
                    target/aar-assets (assets of all AARs).
"""
import io
import os
import re
import shutil
import sys
import zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
res_out = os.path.join(target, 'aar-res')
assets_out = os.path.join(target, 'aar-assets')
shutil.rmtree(res_out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(res_out, exist_ok=True)
os.makedirs(assets_out, exist_ok=True)
services = {}
macros = {}


def unjar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            name = info.filename
            if info.is_dir() or name.upper().startswith('META-INF/MANIFEST') or name.endswith(('.SF', '.RSA', '.DSA')):
                continue
            if name.startswith('META-INF/services/'):
                services.setdefault(name, []).append(jar.read(name).decode())
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(name))


# Resource constructs that aapt v1 (API 29) rejects, rewritten in the copy only (android:lStar is
# declared for aapt by build/android-extra instead).
NEW_ATTRS = re.compile(r'\s*<item name="android:windowSplashScreen\w*"[^>]*>[^<]*</item>')


def fix_values(text):
    text = NEW_ATTRS.sub('', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    for name, value in re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', text):
        macros[name] = value.strip()
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]*)">(-?[\d.]+)%</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)


def dedupe_styleable(match):
    seen = set()

    def once(attr):
        name = attr.group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return re.sub(r'\s*<attr\b[^>]*name="(android:[^"]+)"[^>]*/>', once, match.group(0))


def fix_xml(text):
    # a forward reference to an id declared later, which aapt v1 rejects: declare it where it is used
    return re.sub(r'="@id/', '="@+id/', text)


def expand_macros(text):
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    return text


def copy_res(aar, name):
    count = 0
    for info in aar.infolist():
        entry = info.filename
        if info.is_dir():
            continue
        if entry.startswith('assets/'):
            path = os.path.join(assets_out, entry[len('assets/'):])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(aar.read(entry))
            continue
        if not entry.startswith('res/'):
            continue
        if re.search(r'-v(3[0-9])\b', entry.split('/')[1]):
            continue  # built against API 29's framework: resources for API 30 and later are left out
        data = aar.read(entry)
        if entry.endswith('.xml'):
            text = data.decode('utf-8')
            text = fix_values(text) if entry.startswith('res/values') else fix_xml(text)
            data = text.encode('utf-8')
        path = os.path.join(res_out, name, entry)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)
        count += 1
    return count


packages = []
aar_dir = os.path.join(target, 'aar')
for file in sorted(os.listdir(aar_dir)):
    if not file.endswith('.aar'):
        continue
    name = file[:-4]
    with zipfile.ZipFile(os.path.join(aar_dir, file)) as aar:
        entries = aar.namelist()
        if 'classes.jar' in entries:
            unjar(aar.read('classes.jar'))
        for entry in entries:
            if entry.startswith('libs/') and entry.endswith('.jar'):
                unjar(aar.read(entry))
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if copy_res(aar, name):
            packages.append(f'{name} {package}')

for folder, _, files in os.walk(res_out):
    for file in files:
        if file.endswith('.xml'):
            path = os.path.join(folder, file)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if '@macro/' in text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(expand_macros(text))

for name, parts in services.items():
    path = os.path.join(classes, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(p.strip() for p in parts) + '\n')

with open(os.path.join(res_out, 'packages.txt'), 'w') as f:
    f.write('\n'.join(packages) + '\n')
print(f'aars.py: {len(packages)} AARs with resources')
