#!/usr/bin/env python3
"""Developer-time helper: rewrites the generated blocks (between <!-- BEGIN x --> and <!-- END x -->) of
android-libs/pom.xml and app/pom.xml from tools/deps.lock. Usage: gen_pom_deps.py tools/deps.lock"""
import os, re, sys, zipfile
sys.path.insert(0, os.path.dirname(__file__))
from resolve_deps import fetch, path

EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'


def put(file, block, text):
    s = open(file).read()
    s2 = re.sub(rf'(<!-- BEGIN {block} -->\n).*?(\s*<!-- END {block} -->)', lambda m: m.group(1) + text + m.group(2), s,
                flags=re.S)
    assert s2 != s or text in s, f'no block {block} in {file}'
    open(file, 'w').write(s2)


def main():
    lock = [l.split() for l in open(sys.argv[1]) if l.strip()]
    fetch({(*c.split(':'), kind) for kind, c in lock})
    libs_deps, unzips, app_deps = [], [], []
    ind = ' ' * 8
    for kind, c in lock:
        g, a, v = c.split(':')
        gav = f'<groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        if kind == 'aar':
            libs_deps.append(f'{ind}<dependency>{gav}<type>aar</type>{EXCL}</dependency>')
            unzips.append(f'{ind}        <unzip src="${{settings.localRepository}}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.aar" '
                          f'dest="${{project.build.directory}}/aars/{g}-{a}"/>')
            app_deps.append(f'{ind}<dependency>{gav}<scope>system</scope><systemPath>${{aar.dir}}/{g}-{a}/classes.jar'
                            f'</systemPath></dependency>')
            with zipfile.ZipFile(path(g, a, v, 'aar')) as z:
                for n in z.namelist():
                    if re.match(r'libs/[^/]+\.jar$', n):
                        app_deps.append(f'{ind}<dependency><groupId>{g}</groupId><artifactId>{a}-{n[5:-4]}</artifactId>'
                                        f'<version>{v}</version><scope>system</scope><systemPath>${{aar.dir}}/{g}-{a}/{n}'
                                        f'</systemPath></dependency>')
        else:
            app_deps.append(f'{ind}<dependency>{gav}{EXCL}</dependency>')
    put('android-libs/pom.xml', 'aars', '\n'.join(libs_deps))
    put('android-libs/pom.xml', 'unzip', '\n'.join(unzips))
    put('app/pom.xml', 'libs', '\n'.join(app_deps))


if __name__ == '__main__':
    main()
