#!/usr/bin/env python3
"""Stand-in server for the two APIs the library calls, which can't be had here: the content API
(GET /v1/block/{id}) and the YouTube Data API v3 videos.list (GET /youtube/v3/videos), plus the
thumbnails the data names (GET /thumbs/{name}.png). Answers from the data file (stubs/data.json, or
the path given as argument) on 127.0.0.1, http on port 80 and https on 443 with stand-in.p12."""
import json, os, ssl, subprocess, sys, tempfile, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, 'data.json')))


def video(video_id):
    v = DATA['videos'][video_id]
    thumbs = {}
    if 'thumbnail' in v:
        url = 'http://content-api.example/thumbs/%s.png' % v['thumbnail']
        thumbs = {'medium': {'url': url}, 'high': {'url': url}}
    return {'id': video_id,
            'snippet': {'title': v['title'], 'channelId': v['channelId'], 'channelTitle': v['channelTitle'],
                        'thumbnails': thumbs},
            'contentDetails': {'duration': v['duration']},
            'status': {'embeddable': v['embeddable']}}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind='application/json'):
        if kind == 'application/json':
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        parts = url.path.strip('/').split('/')
        if parts[:2] == ['v1', 'block'] and len(parts) == 3:
            if parts[2] not in DATA['blocks']:
                return self.send(404, {'error': 'block %s not found' % parts[2]})
            block = dict(DATA['blocks'][parts[2]])
            if 'contents' in query.get('populate', [''])[0].split(','):
                block['contents'] = [DATA['contents'][c] for c in block['contents']]
            return self.send(200, {'data': block})
        if url.path == '/youtube/v3/videos':
            if not query.get('key'):
                message = 'The request is missing a valid API key.'
                return self.send(403, {'error': {'code': 403, 'message': message,
                                                 'errors': [{'reason': 'forbidden', 'message': message}]}})
            ids = [i for i in query.get('id', [''])[0].split(',') if i in DATA['videos']]
            limit = int(query.get('maxResults', ['5'])[0])
            return self.send(200, {'items': [video(i) for i in ids[:limit]]})
        if parts[0] == 'thumbs' and len(parts) == 2 and parts[1].endswith('.png'):
            path = os.path.join(HERE, 'thumbs', os.path.basename(parts[1]))
            if os.path.isfile(path):
                return self.send(200, open(path, 'rb').read(), 'image/png')
        self.send(404, {'error': 'not found'})


def https_context():
    pem = subprocess.run(['openssl', 'pkcs12', '-in', os.path.join(HERE, 'stand-in.p12'), '-nodes',
                          '-passin', 'pass:stand-in'], check=True, capture_output=True).stdout
    with tempfile.NamedTemporaryFile(suffix='.pem') as f:
        f.write(pem)
        f.flush()
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(f.name)
    return context


if __name__ == '__main__':
    http = ThreadingHTTPServer(('127.0.0.1', 80), Handler)
    https = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    https.socket = https_context().wrap_socket(https.socket, server_side=True)
    threading.Thread(target=http.serve_forever, daemon=True).start()
    https.serve_forever()
