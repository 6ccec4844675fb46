-- Tables of the database xdata, in the column order the INSERTs of obtatia.xdata rely on.
CREATE TABLE IF NOT EXISTS profil (nik varchar(20), nama varchar(100), alamat text, telp varchar(30), status char(1));
CREATE TABLE IF NOT EXISTS login (nik varchar(20), username varchar(50), password varchar(32), status varchar(20));
CREATE TABLE IF NOT EXISTS history (idhistory varchar(12), nama varchar(100), ket text, waktu timestamp);
CREATE TABLE IF NOT EXISTS myfile (idmyfile varchar(50), mydata varchar(50), file text);
-- nomor is an integer, except in datanotaris, where aktaNotaris casts its text to int to order it.
CREATE TABLE IF NOT EXISTS datalegalisasi (iddata varchar(50), nomor integer, tgl date, akta text, waktu timestamp, petugas varchar(20), penghadap text, posisi text);
CREATE TABLE IF NOT EXISTS datanotaris (iddata varchar(50), nomor varchar(10), tgl date, akta text, waktu timestamp, petugas varchar(20), penghadap text, posisi text);
CREATE TABLE IF NOT EXISTS datawaarmerking (iddata varchar(50), nomor integer, tgl date, akta text, waktu timestamp, petugas varchar(20), penghadap text, posisi text, tgldaftar date);
