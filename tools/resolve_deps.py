#!/usr/bin/env python3
"""Developer-time helper: works out the flat dependency closure of tools/roots.txt the way Gradle would
(Gradle module metadata first, POM otherwise; the highest version wins; `!g:a:v` forces a version;
`-g:a` or `-g:*` leaves a module out) and prints tools/deps.lock lines `kind g:a:v` (kind aar or jar).
Missing descriptors are fetched through Maven (`dependency:resolve` on a throwaway POM)."""
import json, os, re, subprocess, sys, tempfile
from concurrent.futures import ThreadPoolExecutor
import xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'


def path(g, a, v, ext):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def fetch(coords):
    """coords: set of (g, a, v, ext); downloads those not yet in the local repository."""
    want = [c for c in coords if not os.path.exists(path(*c)) and not os.path.exists(path(*c) + '.missing')]
    if not want:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{e}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v, e in want)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>x</groupId><artifactId>fetch</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    rest = [c for c in want if not os.path.exists(path(*c))]
    with ThreadPoolExecutor(8) as ex:
        list(ex.map(lambda c: subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dtransitive=false',
                                              '-Dartifact=' + ':'.join(c)], stdout=subprocess.DEVNULL,
                                             stderr=subprocess.DEVNULL, cwd=tempfile.gettempdir()), rest))
    for c in want:
        if not os.path.exists(path(*c)):
            os.makedirs(os.path.dirname(path(*c)), exist_ok=True)
            open(path(*c) + '.missing', 'w').close()


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((1, int(p), ''))
        else:
            q = {'alpha': -4, 'beta': -3, 'rc': -2, 'android': 0, 'jre': 0}.get(re.sub(r'\d+', '', p.lower()), -1)
            out.append((0, q, p))
    return out


def clean(v):
    if not v:
        return v
    v = v.strip()
    m = re.match(r'^[\[(]([^,\])]*)(,.*)?[\])]$', v)
    if m:
        return m.group(1) or v.strip('[]()').split(',')[-1]
    return v


class Pom:
    cache = {}

    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        t = ET.parse(path(g, a, v, 'pom')).getroot()
        self.root = t
        self.props = {}
        self.dm = {}
        par = t.find(NS + 'parent')
        self.parent = None
        if par is not None:
            pg, pa, pv = (par.find(NS + x).text.strip() for x in ('groupId', 'artifactId', 'version'))
            self.parent = load_pom(pg, pa, pv)
        if self.parent:
            self.props.update(self.parent.props)
            self.dm.update(self.parent.dm)
        self.props.update({'project.version': v, 'pom.version': v, 'version': v, 'project.groupId': g,
                           'project.artifactId': a})
        if self.parent:
            self.props['project.parent.version'] = self.parent.v
        pe = t.find(NS + 'properties')
        if pe is not None:
            for p in pe:
                self.props[p.tag[len(NS):]] = (p.text or '').strip()
        pk = t.find(NS + 'packaging')
        self.packaging = pk.text.strip() if pk is not None else 'jar'
        dme = t.find(f'{NS}dependencyManagement/{NS}dependencies')
        if dme is not None:
            for d in dme:
                dg, da, dv, scope, typ = (self.sub(d.findtext(NS + x)) for x in
                                          ('groupId', 'artifactId', 'version', 'scope', 'type'))
                if scope == 'import' and typ == 'pom':
                    fetch({(dg, da, dv, 'pom')})
                    bom = load_pom(dg, da, dv)
                    if bom:
                        for k, val in bom.dm.items():
                            self.dm.setdefault(k, val)
                else:
                    self.dm[(dg, da)] = dv

    def sub(self, s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s.strip()

    def deps(self):
        out = []
        de = self.root.find(NS + 'dependencies')
        for d in (de if de is not None else []):
            dg, da, dv, scope, opt, typ = (self.sub(d.findtext(NS + x)) for x in
                                           ('groupId', 'artifactId', 'version', 'scope', 'optional', 'type'))
            if scope in ('test', 'provided', 'system', 'import') or opt == 'true':
                continue
            dv = clean(dv or self.dm.get((dg, da)))
            if dv:
                out.append((dg, da, dv))
        return out


def load_pom(g, a, v):
    k = (g, a, v)
    if k not in Pom.cache:
        fetch({(g, a, v, 'pom')})
        Pom.cache[k] = Pom(g, a, v) if os.path.exists(path(g, a, v, 'pom')) else None
    return Pom.cache[k]


def describe(g, a, v):
    """-> (kind or None, [deps], redirect or None)"""
    mf = path(g, a, v, 'module')
    if os.path.exists(mf):
        m = json.load(open(mf))
        runtime = [x for x in m.get('variants', []) if x.get('attributes', {}).get('org.gradle.usage') == 'java-runtime'
                   and x.get('attributes', {}).get('org.gradle.category', 'library') == 'library']
        def score(x):
            at = x['attributes']
            return (at.get('org.jetbrains.kotlin.platform.type') == 'androidJvm' or at.get('org.gradle.jvm.environment') == 'android',
                    at.get('org.jetbrains.kotlin.platform.type') == 'jvm' or at.get('org.gradle.jvm.environment') == 'standard-jvm',
                    'release' in x['name'].lower())
        if runtime:
            best = max(runtime, key=score)
            if 'available-at' in best:
                r = best['available-at']
                return None, [], (r['group'], r['module'], r['version'])
            deps = []
            for d in best.get('dependencies', []):
                ver = d.get('version', {})
                dv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                if dv:
                    deps.append((d['group'], d['module'], clean(dv)))
            files = [f['name'] for f in best.get('files', [])]
            kind = 'aar' if any(f.endswith('.aar') for f in files) else ('jar' if files else None)
            return kind, deps, None
    p = load_pom(g, a, v)
    if p is None:
        return 'missing', [], None
    kind = {'aar': 'aar', 'pom': None}.get(p.packaging, 'jar')
    return kind, p.deps(), None


def main():
    roots, forced, skip = [], {}, []
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('-'):
            skip.append(line[1:])
            continue
        f = line.startswith('!')
        g, a, v = line.lstrip('!').split(':')
        roots.append((g, a, v))
        if f:
            forced[(g, a)] = v

    def skipped(g, a):
        return any(s == f'{g}:{a}' or (s.endswith(':*') and s[:-2] == g) for s in skip)

    sel = {}
    info = {}
    changed = True
    while changed:
        changed = False
        want, seen = {}, set()
        todo = list(roots)
        while todo:
            layer = [(g, a, forced.get((g, a), v)) for g, a, v in todo if not skipped(g, a)]
            todo = []
            fetch({(g, a, v, e) for g, a, v in layer for e in ('pom', 'module')})
            for g, a, v in layer:
                for old in (sel.get((g, a)), want.get((g, a))):
                    if old and (g, a) not in forced and vkey(old) > vkey(v):
                        v = old
                want[(g, a)] = v
                if (g, a, v) in seen:
                    continue
                seen.add((g, a, v))
                if (g, a, v) not in info:
                    info[(g, a, v)] = describe(g, a, v)
                kind, deps, redirect = info[(g, a, v)]
                todo += ([redirect] if redirect else []) + deps
        # keep only the highest version of each module and walk again from it
        if want != sel:
            sel, changed = want, True
    out = []
    for (g, a), v in sorted(sel.items()):
        kind, _, redirect = info[(g, a, v)]
        if kind == 'missing':
            sys.stderr.write(f'not served: {g}:{a}:{v}\n')
        elif kind and not redirect:
            out.append(f'{kind} {g}:{a}:{v}')
    print('\n'.join(out))


if __name__ == '__main__':
    main()
