"""Copies one AAR res/ folder into a form that Debian's aapt (v1, API 29) accepts:
<macro> tags are dropped, folders for API > 29 are left out, <id> tags become <item type="id">, android: attrs lose
format="", unknown android: attrs and repeated attrs in a declare-styleable are dropped."""
import os, re, sys, shutil
src, dst = sys.argv[1], sys.argv[2]
# android: attributes that Debian's framework-res.apk (API 29) knows; newer ones are dropped
FW = set(re.findall(r'android:attr/(\w+)', __import__('subprocess').run(
    ['aapt', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'],
    capture_output=True, text=True).stdout))
# <macro name="m">value</macro> (aapt2 only): each @macro/m reference gets the value in place
MACROS = {}
for q in os.listdir(src):
    if q.startswith('values'):
        for f in os.listdir(os.path.join(src, q)):
            if f.endswith('.xml'):
                MACROS.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(src, q, f), encoding='utf-8').read()))
def unmacro(t):
    while '@macro/' in t:
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: MACROS[m.group(1)], t)
    return t
for q in os.listdir(src):
    m = re.search(r'-v(\d+)', q)
    if m and int(m.group(1)) > 29: continue
    os.makedirs(os.path.join(dst, q), exist_ok=True)
    for f in os.listdir(os.path.join(src, q)):
        s = os.path.join(src, q, f); d = os.path.join(dst, q, f)
        if q.startswith('values') and f.endswith('.xml'):
            t = open(s, encoding='utf-8').read()
            t = unmacro(re.sub(r'<macro\b.*?</macro>', '', t, flags=re.S))
            # a dimen given as a fraction (30%) becomes the plain float aapt v1 takes (0.3)
            t = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), int(m.group(2)) / 100), t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'\s*<attr name="android:([A-Za-z_0-9]+)"\s*/>', lambda m: m.group(0) if m.group(1) in FW else '', t)
            # drop repeated attrs inside one declare-styleable
            def dedupe(m):
                seen = set(); out = []
                for line in m.group(0).split('\n'):
                    a = re.search(r'<attr name="([^"]+)"', line)
                    if a and a.group(1) in seen and line.strip().endswith('/>'): continue
                    if a: seen.add(a.group(1))
                    out.append(line)
                return '\n'.join(out)
            t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
            open(d, 'w', encoding='utf-8').write(t)
        elif f.endswith('.xml'):
            # aapt v1 wants an id declared before use: a layout's @id/ becomes @+id/
            t = unmacro(open(s, encoding='utf-8').read())
            if q.startswith('layout'): t = t.replace('"@id/', '"@+id/')
            open(d, 'w', encoding='utf-8').write(t)
        else:
            shutil.copy(s, d)
